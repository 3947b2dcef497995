package com.alsabex.selfcare.ui.fragment

/**
 * The quilt settings screens' base under the name its listeners and BaseQuiltFragment use: the
 * same class as MVVMBaseFragmentV3 (onRefresh, onContentViewReady, the error binding).
 */
typealias BaseLayoutFragment = MVVMBaseFragmentV3
