// The androidx.databinding.DataBindingComponent interface that the data-binding annotation processor
// generates for an app (no processor runs in this build). The app's binding adapters are all
// static, so it has no members.
package androidx.databinding

interface DataBindingComponent
