// Shrunk name of Koin's InstanceFactory, joined to the real class.
package org.koin.core.instance

typealias c_2<T> = InstanceFactory<T>
