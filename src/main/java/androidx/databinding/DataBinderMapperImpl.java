/*
 * Registers the app module's mapper once at construction, so merged lookups can reach its layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by name; it hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velridex.fumen_android.DataBinderMapperImpl());
    }
}
