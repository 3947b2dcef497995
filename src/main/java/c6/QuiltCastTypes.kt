// Shrunk types that the quilt stream adapters (com.alsabex.quilt.repo) cast a callback's result to,
// in kinds that no caller of the program constructs: the merged code they stood for is not part of
// the program, so each is a bare marker type.
package c6

interface a_2 {
    interface a_3
}
