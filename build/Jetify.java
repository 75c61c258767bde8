// Converts an AAR built on the old support library to androidx: java -cp <jetifier-processor classpath> build/Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] a) {
        // Builds a processor from the default bundled mapping config, with every boolean option
        // false and the final argument null.
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        // Rewrites a[0] into a[1]. A run with fewer than two arguments fails here with
        // ArrayIndexOutOfBoundsException.
        p.transform2(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), false, false);
    }
}
