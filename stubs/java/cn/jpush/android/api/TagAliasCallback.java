// Stand-in for the JPush 3.x TagAliasCallback: the result of setting an alias / tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
