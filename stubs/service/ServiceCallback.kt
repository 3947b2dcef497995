// Stand-in for Zendesk's SDK callback (shrunk here to the package "service"; the SDK is not served
// by any registry): the answer of one SDK call.
package service

abstract class ServiceCallback<T> {
    abstract fun onSuccess(result: T?)
    abstract fun onError(error: ServiceError)
}
