/*
 * Keeps per-class caches of message adapters, builder helpers and enum helpers. Each one is
 * created lazily on the first request under the instance lock, so later lookups reuse the same
 * object. The constructor scans the given classes for Extension-typed fields and registers their
 * static values with field a. parseFrom hands the wrapped bytes to the cached adapter for the
 * requested message class.
 */
package com.squareup.wire;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wire {
    private final Map<Class<? extends Message>, MessageAdapter<? extends Message>> messageAdapters = new LinkedHashMap<>();
    private final Map<Class<? extends Message.Builder>, a<? extends Message.Builder>> builderCache = new LinkedHashMap<>();
    private final Map<Class<? extends ProtoEnum>, b<? extends ProtoEnum>> enumCache = new LinkedHashMap<>();
    final d a = new d();

    public Wire(Class<?>... types) {
        this(Arrays.asList(types));
    }

    public Wire(List<Class<?>> classes) {
        // Register every Extension field declared on the given classes.
        for (Class<?> cls : classes) {
            // field.get(null) reads static fields only, and an inaccessible field surfaces as an
            // AssertionError rather than a checked exception.
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType().equals(Extension.class)) {
                    try {
                        a.a((Extension) field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /**
     * The synchronized lookup-then-put lets concurrent callers asking for the same class share one
     * adapter instead of racing to create two. The b and c lookups below follow the same pattern
     * for their own caches.
     */
    synchronized <M extends Message> MessageAdapter<M> a(Class<M> type) {
        MessageAdapter<M> result = (MessageAdapter<M>) messageAdapters.get(type);
        if (result == null) {
            result = new MessageAdapter<M>(this, type);
            messageAdapters.put(type, result);
        }
        return result;
    }

    synchronized <B extends Message.Builder> a<B> b(Class<B> type) {
        a<B> result = (a<B>) builderCache.get(type);
        if (result == null) {
            result = new a<B>(type);
            builderCache.put(type, result);
        }
        return result;
    }

    synchronized <E extends ProtoEnum> b<E> c(Class<E> type) {
        b<E> result = (b<E>) enumCache.get(type);
        if (result == null) {
            result = new b<E>(type);
            enumCache.put(type, result);
        }
        return result;
    }

    /**
     * Checks both arguments, then wraps the bytes and delegates to the private overload, which
     * reads through the cached adapter for type.
     */
    public <M extends Message> M parseFrom(byte[] bytes, Class<M> type) throws IOException {
        f.a(bytes, "bytes");
        f.a(type, "messageClass");
        return a(i.a(bytes), type);
    }

    private <M extends Message> M a(i input, Class<M> type) throws IOException {
        MessageAdapter<M> messageAdapter = a(type);
        return messageAdapter.a(input);
    }
}
