package mapping

import kotlin.reflect.KClass
import org.koin.core.definition.indexKey
import org.koin.core.qualifier.Qualifier

/** The key that an instance factory is registered under: type, qualifier and scope. */
object MappingKeys {
    fun key(type: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String =
        indexKey(type, qualifier, scopeQualifier)
}
