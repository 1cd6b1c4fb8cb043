// Stand-in for Android data binding (androidx.databinding.DataBinderMapper): the base of the
// generated mappers; nothing in the app binds data, so it only lists dependencies.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
