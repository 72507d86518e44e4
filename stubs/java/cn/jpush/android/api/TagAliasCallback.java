// Stand-in for JPush (cn.jpush.android.api.TagAliasCallback): told how setting an alias ended
// (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
