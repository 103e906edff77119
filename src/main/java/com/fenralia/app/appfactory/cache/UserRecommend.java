package com.fenralia.app.appfactory.cache;

import java.util.List;

/**
 * Recommendation by the user's interests.
 */
public class UserRecommend {
    /** Content that names its key words. */
    public interface KeyWord {
        List<String> getKeyword();
    }
}
