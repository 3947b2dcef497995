package portin

/**
 * A host screen that follows the port-in session; the dashboard keeps the host under this type when
 * the host has it (BaseDashBoardFragment.onAttach) and calls nothing on it.
 */
interface PortInListener
