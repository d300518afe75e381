/*
 * Collects counts of property, life and driver damage with plus/minus counters, seeded from the
 * form data when the view is created. The counts live in fragment fields and reach the form data
 * only in navigate. A radio choice either reveals the counters or hides them, zeroes the counts
 * and moves on at once; the confirm button also moves on.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import uc.FragmentDamageCountBinding
import directions.DamageCountFragmentDirections
import app.view.ext.hideView
import app.view.ext.showView
import ir.mimelin.android.R

class DamageCountFragment : BaseFragment() {
    /**
     * Selects which of the three count fields a bound view trio reads and writes.
     */
    enum class DamageCountType {
        DRIVER, LIFE, PROPERTY,
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentDamageCountBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // attachToRoot is false because the fragment system adds the returned root itself.
        binding = FragmentDamageCountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private var propertyCount = 0
    private var lifeCount = 0
    private var driverCount = 0

    private var isLoading = false
    private fun initViews() {
        isLoading = false
        // A stored null means no damage and becomes 0; a stored string that is not a number would
        // make toInt throw.
        propertyCount = viewModel.formData.propertyCount?.toInt() ?: 0
        lifeCount = viewModel.formData.lifeCount?.toInt() ?: 0
        driverCount = viewModel.formData.driverCount?.toInt() ?: 0

        /**
         * set counters to views
         * [DamageCountType.PROPERTY], [DamageCountType.LIFE] and [DamageCountType.DRIVER]
         */
        bindCounter(
            binding.ivPlusProperty,
            binding.ivMinusProperty,
            binding.tvProperty,
            DamageCountType.PROPERTY
        )

        bindCounter(
            binding.ivPlusLife,
            binding.ivMinusLife,
            binding.tvLife,
            DamageCountType.LIFE
        )

        bindCounter(
            binding.ivPlusDriver,
            binding.ivMinusDriver,
            binding.tvDriver,
            DamageCountType.DRIVER
        )


        // Choosing the option that hides the counters resets them to zero and moves on at once.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            TransitionManager.beginDelayedTransition(binding.root)
            // Only radio_btn_selected shows the counters. Any other id, including -1 when the
            // group is cleared, hides them and zeroes all three counts.
            if (checkedId == R.id.radio_btn_selected) {
                binding.nsv.showView()
            } else {
                binding.nsv.hideView()
                propertyCount = 0
                lifeCount = 0
                driverCount = 0
            }
            // -1 is RadioGroup's id for no selection, so confirm stays disabled until a button is
            // checked.
            binding.confirmButton.isEnabled = checkedId != -1

            // navigate right away when the counters are hidden
            if (!binding.nsv.isVisible) {
                // Because the counts were just zeroed, navigate writes null for all three.
                navigate()
            }

        }

        binding.confirmButton.setOnClickListener {
            navigate()
        }
        isLoading = false
    }

    /**
     * Shows the field's current value, sets the minus icon and installs tap handlers. The handlers
     * read the field at tap time, so a reset from the radio group carries into later taps.
     */
    private fun bindCounter(
        plusImage: ImageView,
        minusImage: ImageView,
        text: TextView,
        damageCountType: DamageCountType
    ) {
        // The when covers every enum constant, so no else branch is needed.
        text.text = when (damageCountType) {
            DamageCountType.PROPERTY -> propertyCount
            DamageCountType.LIFE -> lifeCount
            DamageCountType.DRIVER -> driverCount
        }.toString()
        updateMinusImage(minusImage, damageCountType)

        plusImage.setOnClickListener {
            val i = when (damageCountType) {
                // Prefix increment yields the new value, so a count of 2 becomes 3 and 3 is shown.
                DamageCountType.PROPERTY -> ++propertyCount
                DamageCountType.LIFE -> ++lifeCount
                DamageCountType.DRIVER -> ++driverCount
            }
            text.text = i.toString()
            // The minus icon is refreshed after each tap, to the shadow icon at zero and the
            // clickable icon otherwise.
            updateMinusImage(minusImage, damageCountType)
        }

        minusImage.setOnClickListener {
            val i = when (damageCountType) {
                DamageCountType.PROPERTY -> {
                    // The count floors at zero; tapping minus at 0 leaves 0 and shows it again.
                    if (propertyCount > 0)
                        propertyCount--
                    propertyCount
                }
                DamageCountType.LIFE -> {
                    if (lifeCount > 0)
                        lifeCount--
                    lifeCount
                }
                DamageCountType.DRIVER -> {
                    if (driverCount > 0)
                        driverCount--
                    driverCount
                }
            }
            text.text = i.toString()
            updateMinusImage(minusImage, damageCountType)
        }
    }

    /**
     * Reads the current field value, so it must run after each change to the count.
     */
    private fun updateMinusImage(minusImage: ImageView, damageCountType: DamageCountType) {
        val isZero = when (damageCountType) {
            DamageCountType.PROPERTY -> {
                propertyCount == 0
            }
            DamageCountType.LIFE -> {
                lifeCount == 0
            }
            DamageCountType.DRIVER -> {
                driverCount == 0
            }
        }

        if (isZero) {
            minusImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_minus_shadow
                )
            )
        } else {
            minusImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_minus_clickable
                )
            )
        }
    }


    fun navigate() {
        // A zero count is stored as null, the same as an untouched one; driver 2 and property 0
        // give "2" and null.
        viewModel.formData.driverCount = if (driverCount != 0) driverCount.toString() else null
        viewModel.formData.propertyCount =
            if (propertyCount != 0) propertyCount.toString() else null
        viewModel.formData.lifeCount = if (lifeCount != 0) lifeCount.toString() else null
        viewModel.navigateTo(DamageCountFragmentDirections.actionToNext())
    }

}
