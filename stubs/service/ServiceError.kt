// Stand-in for Zendesk's SDK error (shrunk here to the package "service"; the SDK is not served by
// any registry): why an SDK call failed.
package service

class ServiceError
