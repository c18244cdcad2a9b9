package im.core.ui.mvvm.model

import androidx.lifecycle.ViewModel

/** The view model of the chat screen's activity. */
class ChatViewModel : ViewModel()
