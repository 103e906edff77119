// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime / -adapters and
// the mapper the Android build generates), which no reachable registry serves: written from the
// checked-in generated bindings (newsmodule/databinding, DataBinderMapperImpl) and their callers.
package androidx.databinding;

/**
 * The app's mapper, which the Android build would generate: it joins the mappers of the app's
 * modules (the newsmodule one, when it is in the build, and its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.fenralia.app.newsmodule.DataBinderMapperImpl");
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
