package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Provides factory methods for creating pools with the {@link
 * androidx.core.util.Pools.Pool} interface.
 *
 * <p>Creating a pool:
 *
 * <pre>
 * <code>
 * Pool<StringBuilder> pool = FactoryPools.createPool(poolSize, new Factory<StringBuilder>() {
 *   public StringBuilder create() {
 *     return new StringBuilder();
 *   }
 * });
 * </code>
 * </pre>
 *
 * If a pooled item implements {@link Poolable}, the pool marks its state verifier as recycled
 * when the item is released and as not recycled when it is acquired again.
 */
public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * Implemented by pooled objects whose recycled state the pool tracks.
     */
    public interface Poolable {
		@NonNull
		StateVerifier.DefaultStateVerifier getStateVerifier();
    }

    /**
     * A {@link Resetter} that does nothing when an instance is returned to the pool.
     */
    private static final class NoOpResetter implements Resetter<Object> {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    }

    /**
     * Returns a {@link androidx.core.util.Pools.Pool} that creates and allocates unlimited numbers
     * of objects and keeps up to {@code poolSize} of those objects when they are returned
     * (either to be garbage collected or reused later).
     *
     * @param factory Used to create new instances of the object when the pool is empty.
     * @param <T>     The type of object the pool contains.
     */
    public static <T> ResettablePool<T> createPool(int poolSize,
                                                   @NonNull Factory<T> factory) {
        // Returned objects beyond poolSize are not kept; SynchronizedPool guards acquire and
        // release with a lock, so one pool can be shared across threads.
        Pools.SynchronizedPool<T> pool =
                new Pools.SynchronizedPool<>(poolSize);
        return new ResettablePool<>(pool, factory,
                FactoryPools.<T>noOpResetter());
    }

    /**
     * Wraps a Pools.Pool and never returns null from acquire, because the factory fills any
     * shortfall.
     */
    public static final class ResettablePool<T> implements Pools.Pool<T> {
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;

        public ResettablePool(@NonNull Pools.SynchronizedPool<T> pool,
                       @NonNull Factory<T> factory,
                       @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null result means no released instance is waiting, not an error.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // This runs for both reused and newly created objects, so any Poolable is marked not
            // recycled whenever a caller holds it.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().recycled = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The item is marked recycled before the resetter runs and before the pool decides
            // whether to keep it. It stays marked even when release returns false because the pool
            // is full.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().recycled = true;
            }
            resetter.reset(instance);
            // The result is false when the pool is already at capacity. The instance is then
            // dropped for garbage collection.
            return pool.release(instance);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> noOpResetter() {
        // The cast is unchecked, which is sound only because the no-op resetter never touches its
        // argument.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static final Resetter<Object> NO_OP_RESETTER = new NoOpResetter();

    /**
     * Implementations receive only non-null instances. They run on every release, including
     * releases the pool then rejects.
     */
    public interface Resetter<T> {
        /**
         * Resets state before the object is returned from a pool to be re-used.
         *
         * @param object The object to reset before reuse.
         */
        void reset(@NonNull T object);
    }

    /**
     * A factory interface for creating objects of the type that will be stored in a pool.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        T create();
    }
}
