package com.example.controlacceso.presenter.usecase

import com.example.controlacceso.local.db.Access
import com.example.controlacceso.repository.AccessRepository

/**
 * The code is looked up exactly as given; nothing here trims it or changes its case.
 */
class GetLocalAccessCase(private val repo: AccessRepository) {
    /** The stored ticket with this code, or null. */
    suspend operator fun invoke(code: String): Access? = repo.checkCode(code)
}
