// Shrunk types that the quilt stream adapters (com.alsabex.quilt.repo) cast a callback's result to,
// in kinds that no caller of the program constructs: the merged code they stood for is not part of
// the program, so each is a bare marker type.
package x3

interface d_2
interface j_2
