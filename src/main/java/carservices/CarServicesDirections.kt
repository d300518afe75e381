package carservices

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * The car-services graph's ways into each service (navigation/car_services_graph), written as
 * Safe-Args would generate them.
 */
class CarServicesDirections private constructor() {

    /** Goes to [destinationId] with [arguments]. */
    private class Direction(private val destinationId: Int, private val arguments: Bundle = Bundle()) : NavDirections {
        override fun getActionId(): Int = destinationId
        override fun getArguments(): Bundle = arguments
    }

    companion object {
        /** The user's cars, with [vin] as the car the service was last used with. */
        @JvmStatic
        fun forVin(vin: String): NavDirections =
            Direction(R.id.myCarsFragment, Bundle().apply { putString("vin", vin) })

        @JvmStatic
        fun technicalInspection(): NavDirections = Direction(R.id.technicalVisit)

        @JvmStatic
        fun myCars(): NavDirections = Direction(R.id.myCarsFragment)

        @JvmStatic
        fun negativeScore(): NavDirections = Direction(R.id.accidentsScore)

        @JvmStatic
        fun carFines(): NavDirections = Direction(R.id.carFines)

        @JvmStatic
        fun carAccidents(): NavDirections = Direction(R.id.accidents)

        /** The negative-score result, after an inquiry. */
        @JvmStatic
        fun negativeScoreResult(): NavDirections = Direction(R.id.negativeScoreResult)

        /** The technical-inspection result, after an inquiry. */
        @JvmStatic
        fun technicalVisitResult(): NavDirections = Direction(R.id.technicalVisitResult)
    }
}
