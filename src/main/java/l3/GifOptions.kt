// Shrunk name of Glide's GifOptions, joined to the real class.
package l3

typealias h_2 = com.bumptech.glide.load.resource.gif.GifOptions
