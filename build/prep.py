"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
jetifies the rxlifecycle ones, runs Debian's aapt with the ids of the given R.java pinned, fails on any id that differs
from R.java, and writes Robolectric's test_config.properties. Usage: python3 build/prep.py <jetifier classpath> [res dir]"""
import glob, os, re, shutil, subprocess, sys, zipfile

T, CP = os.path.abspath('target'), sys.argv[1]
RES = sys.argv[2] if len(sys.argv) > 2 else 'src/main/res'
JET = ('rxlifecycle-android-2.2.2', 'rxlifecycle-components-2.2.2', 'refresh-layout-kernel-2.0.5', 'refresh-header-material-2.0.5')  # on android.support


def fix(d):  # library resources that aapt 1 rejects, fixed in our unpacked copy
    for f in glob.glob(d + '/values*/*.xml') + glob.glob(d + '/layout*/*.xml'):
        s = t = open(f, encoding='utf-8').read()
        t = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', t)
        t = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', t)
        t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


pkgs, libres = [], []
test_only = {os.path.basename(f) for f in glob.glob(T + '/aar-test/*.aar')} - {os.path.basename(f) for f in glob.glob(T + '/aar/*.aar')}
for f in sorted(glob.glob(T + '/aar/*.aar')) + sorted(T + '/aar-test/' + n for n in test_only):
    n = os.path.basename(f)[:-4]
    d = T + '/aars/' + n
    if not os.path.isdir(d):
        if n in JET:
            subprocess.run(['java', '-cp', CP, 'build/Jetify.java', f, f + '.jet'], check=True)
            f += '.jet'
        zipfile.ZipFile(f).extractall(d)
        fix(d + '/res')
        for j in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
            zipfile.ZipFile(j).extractall(T + ('/test-classes' if n + '.aar' in test_only else '/classes'))
    if os.path.isdir(d + '/res') and os.listdir(d + '/res'):
        libres += ['-S', d + '/res']
        pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read())[1])

# R.java's ids, pinned for what res/ defines (R.anim can't be kept: aapt gives attr the type 0x01)
def rfields(path):
    out, typ = {}, None
    for line in open(path):
        m = re.search(r'class (\w+) \{', line)
        typ = m[1] if m else typ
        m = re.search(r'static int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m:
            out[typ, m[1]] = int(m[2], 16)
    return out

given = rfields('src/main/java/com/zb/integralwall/R.java')
defined = set()
for f in glob.glob(RES + '/*/*'):
    typ = os.path.basename(os.path.dirname(f)).split('-')[0]
    if typ != 'values':
        defined.add((typ, os.path.basename(f).split('.')[0]))
    s = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    defined |= {('id', i) for i in re.findall(r'@\+id/(\w+)', s)}
    defined |= {(t or a, n) for a, t, n in re.findall(r'<(string|color|style|dimen|item|array|string-array|bool|integer)\s+(?:type="(\w+)"\s+)?name="([^"]+)"', s)}
defined = {(t.replace('string-array', 'array'), n) for t, n in defined}
xml = ['<resources>']
for (t, n), v in sorted(given.items()):
    xname = n.replace('_', '.') if t == 'style' else n
    if t == 'id':
        xml.append(f'<item type="id" name="{n}"/>')
    if t != 'anim' and (t == 'id' or (t, xname) in defined or (t, n) in defined):
        if t == 'style' and (t, xname) not in defined:
            xname = n
        xml.append(f'<public type="{t}" name="{xname}" id="0x{v:08x}"/>')
os.makedirs(T + '/pinned/values', exist_ok=True)
open(T + '/pinned/values/public.xml', 'w').write('\n'.join(xml + ['</resources>\n']))

gen = T + '/generated-sources/r'
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', 'src/main/AndroidManifest.xml',
       '-S', T + '/pinned', '-S', RES] + libres + ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen,
       '-F', T + '/resources.ap_', '--extra-packages', ':'.join(pkgs)]
subprocess.run(cmd + (['-A', 'src/main/assets'] if os.path.isdir('src/main/assets') else []), check=True)
made = gen + '/com/zb/integralwall/R.java'
got = rfields(made)
bad = [f'R.{t}.{n}: R.java 0x{v:08x}, aapt 0x{got[t, n]:08x}' for (t, n), v in sorted(given.items()) if t != 'anim' and got.get((t, n), v) != v]
os.remove(made)  # the given R.java is the app's R
if bad:
    sys.exit('aapt ids differ from R.java:\n' + '\n'.join(bad))

os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
open(T + '/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
    f'android_resource_apk={T}/resources.ap_\nandroid_custom_package=com.zb.integralwall\n')
