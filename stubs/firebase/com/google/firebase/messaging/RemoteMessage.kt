// Stand-in for the Firebase Messaging SDK, which the registries do not serve: only what
// RegistrationService uses.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val from: String?,
)
