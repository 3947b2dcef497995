// Shrunk names of Timber, joined to the real class.
package mv

typealias a = timber.log.Timber
typealias a_2 = timber.log.Timber
