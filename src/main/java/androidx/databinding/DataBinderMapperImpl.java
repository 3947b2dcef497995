package androidx.databinding;

/**
 * The mapper that the data-binding build generates for the app and that DataBindingUtil creates:
 * the app's own mapper, which lists its libraries' mappers in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alsabex.selfcare.DataBinderMapperImpl());
    }
}
