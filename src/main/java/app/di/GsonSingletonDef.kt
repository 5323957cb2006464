/*
 * Builds the Gson instance. Fields matched by AnnotatedFieldExclusion are skipped only when
 * serializing. Boolean::class.java is the primitive boolean type for BooleanAdapter, and every
 * enum subtype uses EnumAdapter.
 */
package app.di

import app.json.BooleanAdapter
import app.json.EnumAdapter
import app.serialization.AnnotatedFieldExclusion as SerializationExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.scope.Scope

val GsonSingletonDef: Scope.(org.koin.core.parameter.ParametersHolder) -> Gson = {
    GsonBuilder()
        .addSerializationExclusionStrategy(SerializationExclusionStrategy())
        .registerTypeAdapter(Boolean::class.java, BooleanAdapter())
        .registerTypeHierarchyAdapter(Enum::class.java, EnumAdapter())
        .create()
}
