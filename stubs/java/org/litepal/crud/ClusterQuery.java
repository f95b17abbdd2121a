// Stand-in for LitePal 1.6 org.litepal.crud.ClusterQuery: where(...).order(...).limit(...).offset(...).find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    /**
     * When offset is set without limit, this stub throws; LitePal then uses a limit of 0.
     */
    public <T> List<T> find(Class<T> modelClass) {
        String limit = mLimit;
        if (mOffset != null) {
            if (mLimit == null) {
                throw new IllegalArgumentException("Should invoke limit() before offset()");
            }
            limit = mOffset + "," + mLimit;
        }
        return DataSupport.find(modelClass, mConditions, mOrderBy, limit);
    }
}
