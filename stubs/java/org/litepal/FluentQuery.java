// Stand-in for LitePal's query object (LitePal.where(...)), part of the LitePal stand-in in
// stubs/java/org/litepal; only the members this app calls.
package org.litepal;

import org.litepal.crud.TableMapping;

import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String[] conditionsAndArgs) {
        if (conditionsAndArgs == null || conditionsAndArgs.length == 0) {
            where = null;
            args = null;
        } else {
            where = conditionsAndArgs[0];
            args = new String[conditionsAndArgs.length - 1];
            System.arraycopy(conditionsAndArgs, 1, args, 0, args.length);
        }
    }

    public <T> List<T> find(Class<T> modelClass) {
        return TableMapping.query(modelClass, where, args);
    }
}
