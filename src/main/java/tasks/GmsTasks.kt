package tasks

// Shrunk names of Play services' task types.
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
typealias TaskExecutors = com.google.android.gms.tasks.TaskExecutors
