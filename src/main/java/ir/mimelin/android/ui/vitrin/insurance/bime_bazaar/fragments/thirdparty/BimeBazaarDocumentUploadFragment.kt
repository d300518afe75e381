/*
 * Collects the required document images and a delivery address, storing both on the activity's
 * finalize request before moving on to the delivery options screen. initViews fills the request's
 * imageFields from the current or saved transaction and gives that list to a two-column grid whose
 * cells ask the activity to pick an image. When an upload returns, onDocumentUploaded writes its
 * url into the matching field, redraws the grid and re-checks the next button; the address watcher
 * also re-checks it on every edit. The address is copied into the request only when next is
 * tapped.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uc.FragmentBimeBazaarUserDocumentsBinding
import directions.BimeBazaarDocumentUploadFragmentDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.widget.UploadFileView
import app.ui.widgets.LayoutParamsFactory

class BimeBazaarDocumentUploadFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: FragmentBimeBazaarUserDocumentsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = FragmentBimeBazaarUserDocumentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Only afterTextChanged does work, so the button state follows each finished edit of the
        // address.
        binding.fieldAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) = Unit

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) =
                Unit

            override fun afterTextChanged(editable: Editable?) {
                updateNextButtonState()
            }
        })

        // Two spans, which the even/odd margin choice in ImageUploadViewHolder.bind relies on.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // Only the required documents are asked for, taken from the current transaction or else the saved one
        val request = bimeBazaarActivity().finalizeRequest()
        // The saved transaction is used only when this chain yields null; if the current
        // transaction has image fields but none are required, the result is an empty list, not the
        // saved one.
        request.imageFields = bimeBazaarActivity().currentTransaction().data?.insurance?.details?.imageFields?.filter { it.required }
            ?: bimeBazaarActivity().savedTransaction()?.data?.insurance?.details?.imageFields?.filter { it.required }
                    ?: listOf()

        // Reads imageFields back from the finalize request, so the adapter shows the fields that
        // onDocumentUploaded later updates.
        binding.recyclerView.adapter = DocumentImageAdapter(bimeBazaarActivity().finalizeRequest().imageFields) {
            bimeBazaarActivity().pickDocumentImage(it, this@BimeBazaarDocumentUploadFragment)
        }

        binding.nextButton.setOnClickListener {
            onNextClick()
        }
    }

    /**
     * Not called during setup, so the button keeps its layout state until the first address edit
     * or upload.
     */
    private fun updateNextButtonState() {
        // Enabled once every required document has an uploaded url and an address is entered
        val allUploaded = bimeBazaarActivity().finalizeRequest().imageFields.none { it.required && it.url == null }
        binding.nextButton.isEnabled =
            allUploaded && !binding.fieldAddress.text.isNullOrEmpty()
    }

    /**
     * Keeps the list it was given without copying it, so url changes show after
     * notifyDataSetChanged.
     */
    class DocumentImageAdapter(
        private val imageFields: List<ImageField>,
        private val onUploadClickListener: (ImageField) -> Unit
    ) :
        RecyclerView.Adapter<DocumentImageAdapter.ImageUploadViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageUploadViewHolder {
            val uploadView = UploadFileView(parent.context)
            return ImageUploadViewHolder(uploadView, onUploadClickListener)
        }

        override fun onBindViewHolder(holder: ImageUploadViewHolder, position: Int) =
            holder.bind(imageFields[position], position)

        override fun getItemCount(): Int = imageFields.size

        class ImageUploadViewHolder(
            private val uploadView: UploadFileView,
            private val onUploadClickListener: (ImageField) -> Unit
        ) : RecyclerView.ViewHolder(uploadView) {
            /**
             * The listener is reset on every bind because recycled views must report the field now
             * shown at this position.
             */
            fun bind(imageFiled: ImageField, position: Int) {
                uploadView.setListener { onUploadClickListener.invoke(imageFiled) }
                // The outer side of each grid column gets the wider margin
                val isLeft = position % 2 == 0
                // Even positions get 16 in the first margin slot and 8 in the third, odd positions
                // the reverse; the other two slots are 8.
                uploadView.layoutParams = LayoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent().toFloat(), Gravity.CENTER,
                    if (isLeft) 16f else 8f, 8f,
                    if (isLeft) 8f else 16f, 8f,
                )
                // A null label or uri skips the call.
                imageFiled.label?.let { uploadView.setText(it) }
                imageFiled.uri?.let { uploadView.setImageUri(it) }
            }
        }
    }

    /**
     * Called with an upload result; the field is matched by its field key, so a null imageFiled
     * matches the first field whose key is null, and with no match the url is dropped.
     */
    fun onDocumentUploaded(
        documentUploadData: FileUploadResponse.UploadData,
        imageFiled: ImageField?
    ) {
        val url = documentUploadData.url
        bimeBazaarActivity().finalizeRequest().imageFields.firstOrNull { it.field == imageFiled?.field }?.url = url
        // A full refresh, since the matched field's position is not tracked.
        binding.recyclerView.adapter?.notifyDataSetChanged()
        updateNextButtonState()
    }

    private fun onNextClick() {
        // The address reaches the request only here, just before navigating.
        bimeBazaarActivity().finalizeRequest().address = binding.fieldAddress.text.toString()
        navigate()
    }

    fun navigate() =
        findNavController().navigate(BimeBazaarDocumentUploadFragmentDirections.actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment())
}
