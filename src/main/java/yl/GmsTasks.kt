// Shrunk names of Play services Tasks classes, joined to the real classes.
package yl

typealias c_2<T> = com.google.android.gms.tasks.OnCompleteListener<T>
typealias e<T> = com.google.android.gms.tasks.OnSuccessListener<T>
typealias g_2<T> = com.google.android.gms.tasks.Task<T>
