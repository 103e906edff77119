// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime / -adapters and
// the mapper the Android build generates), which no reachable registry serves: written from the
// checked-in generated bindings (newsmodule/databinding, DataBinderMapperImpl) and their callers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Knows which binding class belongs to which layout of one module. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
