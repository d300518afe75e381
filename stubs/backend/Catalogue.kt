/*
 * The stand-in backend's catalogues (StandInBackend.kt): what a real server would hold and serve to every
 * user, several entries each, seeded here when the backend starts. The area answers beside this file
 * compute their answers from these and the request.
 */
package backend

class Catalogue {

    // ---- bills, top-up and internet packages, banks, charities, shop ----


    // ---- account, markups and channels, income and guide, invitations, flights, insurance, car services ----

}
