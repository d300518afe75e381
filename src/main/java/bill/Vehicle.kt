package bill

import java.io.Serializable

/**
 * A saved vehicle's details; no screen reads them yet.
 */
class Vehicle : Serializable
