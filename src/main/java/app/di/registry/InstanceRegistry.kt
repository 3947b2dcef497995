package app.di.registry

import mapping.MappingKeys
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.qualifier.Qualifier
import java.util.UUID

/**
 * Registry of instance factories and their mappings
 *
 */
class InstanceRegistry(
    val allowOverride: Boolean = false
) {

    /**
     * Each instance gets its own random id. Since equals and hashCode use only this id, two
     * separate registries never compare equal.
     */
    val registryId = UUID.randomUUID().toString()

    /**
     * Single instance factories
     */
    val singleFactories: HashSet<SingleInstanceFactory<*>> = HashSet()

    /**
     * Instance factories by mapping key
     */
    val mappings: HashMap<String, InstanceFactory<*>> = HashMap()

    val callbacks = hashSetOf<Qualifier>()

    val pendingDefinitions: ArrayList<Any> = arrayListOf()

    /**
     * Save Instance factory from definition
     * @param factory the instance factory
     */
    fun register(factory: InstanceFactory<*>) {
        with(factory.beanDefinition) {
            val mapping = MappingKeys.key(
                primaryType,
                qualifier,
                scopeQualifier
            )
            // A factory whose key is already present replaces the earlier entry only when override is allowed.
            check(allowOverride || !mappings.containsKey(mapping)) { "Definition already exists for key '$mapping'" }
            mappings[mapping] = factory
        }


    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as InstanceRegistry
        if (registryId != other.registryId) return false
        return true
    }

    override fun hashCode(): Int = registryId.hashCode()
}
