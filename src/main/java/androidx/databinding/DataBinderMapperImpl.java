package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} instantiates by this name. It merges the app's mapper
 * (which in turn adds the base adapters mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telrotro.app.AppDataBinderMapper());
    }
}
