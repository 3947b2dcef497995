// Shrunk name of Glide's DiskCacheStrategy, joined to the real class.
package a3

typealias f_2 = com.bumptech.glide.load.engine.DiskCacheStrategy
