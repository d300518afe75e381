package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil looks up by this name: it holds the app's own
 * mapper, and through it the mappers the app's mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ir.mimelin.android.DataBinderMapperImpl());
    }
}
