/*
 * Supplies Cache objects through Dagger's Factory interface. The constructor only stores three
 * providers; each get call pulls a context, name and size from them and passes them to
 * createInstance, so every call builds a new Cache.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheFactory implements Factory<Cache> {
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;
    private final Provider<Integer> sizeProvider;

    public CacheFactory(Provider<Context> contextProvider,
                        Provider<String> nameProvider,
                        Provider<Integer> sizeProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.sizeProvider = sizeProvider;

    }

    public static CacheFactory newInstance(Provider<Context> contextProvider,
                                           Provider<String> nameProvider,
                                           Provider<Integer> sizeProvider) {
        return new CacheFactory(contextProvider, nameProvider, sizeProvider);
    }

    /**
     * Builds a Cache without any providers; in get the size comes from an Integer provider and is
     * unboxed here, so a null size throws NullPointerException.
     */
    public static Cache createInstance(Context context, String key, int maxSize) {
        return new Cache(context, key, maxSize);
    }

    @Override
    public Cache get() {
        return createInstance(contextProvider.get(), nameProvider.get(), sizeProvider.get());
    }
}
