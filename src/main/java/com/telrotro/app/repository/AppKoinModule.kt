package com.telrotro.app.repository

import org.koin.core.module.Module

/**
 * ModuleDeclaration runs inside apply, so every definition is added before appKoinModule can be
 * read anywhere else.
 */
val appKoinModule: Module = Module(false).apply {
	ModuleDeclaration().invoke(this)
}

/**
 * ThisApplication hands the module to Koin through AppKoinModule.getAppKoinModule().
 */
object AppKoinModule {
	@JvmStatic
	fun getAppKoinModule(): Module = appKoinModule
}

// Registers every repository as a single instance in the module.
private class ModuleDeclaration : (Module) -> Unit {
	override operator fun invoke(module: Module) {
		// Every line registers one repository as Single, using the provider's shared
		// companion instance. A new repository needs both its own provider class and a line like
		// these, or it is never added to the module.
		module.single(definition = PaymentRepositoryProvider.instance)
		module.single(definition = CampaignRepositoryProvider.instance)
		module.single(definition = AccountRepository2Provider.instance)
		module.single(definition = OrganizationRepositoryProvider.instance)
		module.single(definition = PaymentRepository2Provider.instance)
		module.single(definition = OrganizationRepository2Provider.instance)
		module.single(definition = MachineRepositoryProvider.instance)
		// Because PhoneRepository is registered as Single like the others, its result fields are
		// shared by every caller that receives it. A lookup, a number submission or a code check
		// therefore replaces the previous result of the same kind for all of them.
		module.single(definition = PhoneRepositoryProvider.instance)
		module.single(definition = LocationRepositoryProvider.instance)
		module.single(definition = RoomRepositoryProvider.instance)
		module.single(definition = UserRepositoryProvider.instance)
		module.single(definition = AccountRepositoryProvider.instance)
		module.single(definition = VtmSessionRepositoryProvider.instance)
	}
}
