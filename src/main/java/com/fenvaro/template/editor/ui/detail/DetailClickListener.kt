package com.fenvaro.template.editor.ui.detail

/** The actions of a template page: use it, share it, like or unlike it. */
interface DetailClickListener {
    fun onUseClicked(position: Int)

    fun onShareClicked(position: Int)

    fun onLikeClicked(position: Int)
}
