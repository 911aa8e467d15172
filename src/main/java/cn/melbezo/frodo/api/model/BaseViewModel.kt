package cn.melbezo.frodo.api.model

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models: an androidx ViewModel, whose viewModelScope the subclasses
 * launch their repository calls in.
 */
abstract class BaseViewModel : ViewModel()
