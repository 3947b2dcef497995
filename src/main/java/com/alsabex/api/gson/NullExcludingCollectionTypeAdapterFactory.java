/*
 * Gson factory for any Collection type that drops null elements both when reading and when writing
 * JSON arrays, while a null collection stays JSON null. create resolves the element type, gets
 * Gson's adapter for it and a constructor for the concrete collection class, and hands them to
 * Adapter. Adapter wraps the element adapter in TypeAdapterRuntimeTypeWrapper. The wrapper reads
 * through the element adapter unchanged, but on writing it may switch to the adapter for each
 * element's runtime class.
 */
package com.alsabex.api.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Collections;

public final class NullExcludingCollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public NullExcludingCollectionTypeAdapterFactory() {
        // No custom instance creators are registered, so the concrete collection is made the way
        // Gson's ConstructorConstructor chooses, for example an ArrayList for a field declared as
        // List.
        this.constructorConstructor = new ConstructorConstructor(Collections.emptyMap(),false);
    }
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();
        // Maps, arrays and other non-collection types are declined so Gson's other factories
        // handle them.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For List<String> this is String; for a raw List it is Object.
        Type elementType = $Gson$Types.getCollectionElementType(type,rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked","rawtypes"})
        TypeAdapter<T> result = new Adapter(gson,elementType,elementTypeAdapter,constructor);
        return result;
    }
    public static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapter<E> elementTypeAdapter;
        public final ObjectConstructor<? extends Collection<E>> collectionConstructor;

        public Adapter(Gson gson,Type elementType,
                       TypeAdapter<E> elementTypeAdapter,
                       ObjectConstructor<? extends Collection<E>> constructor) {
            // Wrapping here sends every element write through the runtime-type choice below; reads
            // are unaffected.
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<E>(gson,elementTypeAdapter,
                    elementType);
            this.collectionConstructor = constructor;
        }

        @Override public final Collection<E> read(JsonReader in) throws IOException {
            JsonToken jsonToken = in.peek();
            // A JSON null for the whole array yields a null collection, not an empty one.
            if (jsonToken == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            Collection<E> collection = collectionConstructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementTypeAdapter.read(in);
                // Elements that read as null are skipped. For example, ["a",null,"b"] becomes a
                // two-element collection, so the result can be shorter than the array.
                if(instance != null) {
                    collection.add(instance);
                }
            }
            in.endArray();
            return collection;
        }

        @Override public final void write(JsonWriter out,Collection<E> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                // Null elements are not written: a list of a, null, b is written as ["a","b"], and
                // element positions shift.
                if(element != null) {
                    elementTypeAdapter.write(out,element);
                }
            }
            out.endArray();
        }
    }

    /**
     * For each written value, picks between the adapter for the declared element type and the
     * adapter for the value's actual class. This keeps subclass fields when a collection is
     * declared with a base element type.
     */
    public static final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
        public final Gson gson;
        public final TypeAdapter<T> delegate;
        public final Type declaredType;

        public TypeAdapterRuntimeTypeWrapper(Gson gson,TypeAdapter<T> delegate,Type declaredType) {
            this.gson = gson;
            this.delegate = delegate;
            this.declaredType = declaredType;
        }

        @Override public final T read(JsonReader in) throws IOException {
            return delegate.read(in);
        }

        @SuppressWarnings({"unchecked","rawtypes"})
        @Override public final void write(JsonWriter out,T value) throws IOException {
            TypeAdapter<T> chosen = delegate;
            // This is the same reference as declaredType unless the value's class replaced it.
            Type runtimeType = getRuntimeTypeIfMoreSpecific(declaredType,value);
            if (runtimeType != declaredType) {
                TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(runtimeType));
                // Example: the declared type is ContentItem and the value is a TitleItem. A custom
                // adapter for TitleItem is used. If TitleItem's adapter is reflective but
                // ContentItem's is custom, the ContentItem one is kept. If both are reflective,
                // TitleItem's adapter writes all the subclass fields.
                if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // A non-reflective adapter exists for the runtime type, so use it
                    chosen = runtimeTypeAdapter;
                } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // A non-reflective adapter exists for the declared type, so prefer it over the
                    // reflective adapter for the runtime type
                    chosen = delegate;
                } else {
                    // Use the type adapter for runtime type
                    chosen = runtimeTypeAdapter;
                }
            }
            chosen.write(out,value);
        }

        /**
         * Finds a compatible runtime type if it is more specific
         */
        private Type getRuntimeTypeIfMoreSpecific(Type type,Object value) {
            // Only a non-null value whose declared type is Object, a type variable or a plain
            // class is replaced by its runtime class. A parameterised declared type such as
            // List<String> is kept, so nested generic elements keep their declared adapter.
            if (value != null
                    && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
                type = value.getClass();
            }
            return type;
        }
    }
}
