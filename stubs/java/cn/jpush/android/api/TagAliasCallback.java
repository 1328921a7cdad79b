// Stand-in for the push service's client (not served by any registry): see README, "Stand-ins".
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * code 0 when the alias and tags were set.
     */
    void gotResult(int code, String alias, Set<String> tags);
}
