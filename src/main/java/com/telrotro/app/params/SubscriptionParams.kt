/*
 * Subscription request data. Its constructor also builds a user reference and three fixed
 * conditions from the room and machine IDs. Those derived fields are declared in the class body,
 * so equals, hashCode, toString and copy ignore them. Only the five constructor values, including
 * the mutable phone and email, take part.
 */
package com.telrotro.app.params

data class SubscriptionParams (

    val userId : String,

    var phone : String?,

    var email : String?,

    val roomId : String,

    val machineId : String

) {

        /**
         * Built from userId when the object is created. Assigning phone or email later leaves it
         * untouched.
         */
        private val user = UserRef(userId)

        /**
         * Conditions are added in a fixed order: room, machine, then duration. toInt throws
         * NumberFormatException if roomId or machineId is not a decimal integer, so construction
         * fails on such input.
         */
        private val subscriptionConditions : ArrayList<SubscriptionCondition> =
            ArrayList<SubscriptionCondition>(3).apply {

            add(SubscriptionCondition(2, roomId.toInt()))
            add(SubscriptionCondition(3, machineId.toInt()))
            // The value is an ISO 8601 duration string of three minutes.
            add(SubscriptionCondition(11, "P0Y0M0DT0H3M0S"))
        }

        /**
         * Each condition holds exactly one value: the Int constructor leaves dateValue null, and
         * the String constructor leaves intValue null.
         */
        private class SubscriptionCondition {

            private val subscriptionConditionTypeId: Int

            private val intValue: Int?

            private val dateValue: String?

            constructor(subscriptionConditionTypeId : Int, intValue: Int) {

                this.subscriptionConditionTypeId = subscriptionConditionTypeId
                this.intValue = intValue
                this.dateValue = null
            }

            constructor(subscriptionConditionTypeId : Int, dateValue: String) {

                this.subscriptionConditionTypeId = subscriptionConditionTypeId
                this.intValue = null
                this.dateValue = dateValue
            }

        }

        private class UserRef(private val id: String)

    }
