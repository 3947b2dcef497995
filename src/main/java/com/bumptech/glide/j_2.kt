// Shrunk name of Glide's RequestManager, joined to the real class.
package com.bumptech.glide

typealias j_2 = RequestManager
