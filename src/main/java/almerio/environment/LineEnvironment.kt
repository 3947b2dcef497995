/*
 * Subclasses the LINE SDK's LineEnvConfig without overriding or adding anything.
 */
package almerio.environment

import com.linecorp.linesdk.api.LineEnvConfig

class LineEnvironment : LineEnvConfig()
