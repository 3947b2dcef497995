/*
 * Abstract subclass of BaseListFragment that adds nothing and inherits its fields and view setup.
 */
package app.addon.list

abstract class ExtendedListFragment : BaseListFragment()
