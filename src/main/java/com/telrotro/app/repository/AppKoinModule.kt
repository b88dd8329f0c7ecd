package com.telrotro.app.repository

/**
 * ModuleDeclaration runs inside apply, so every definition is added before appKoinModule can be
 * read anywhere else.
 */
val appKoinModule: m.b.b.h.a = m.b.b.h.a(false, false).apply {
	ModuleDeclaration().invoke(this)
}

// Registers every repository as a single instance in the module.
private class ModuleDeclaration : (m.b.b.h.a) -> Unit {
	override operator fun invoke(module: m.b.b.h.a) {
		// Every block repeats the same four steps in the same order, using the provider's shared
		// companion instance. A new repository needs both its own provider class and a block like
		// these, or it is never added to the module.
		val paymentRepositoryDefinition = m.b.b.e.a<PaymentRepository>(null, PaymentRepository::class)
		paymentRepositoryDefinition.h(PaymentRepositoryProvider.instance)
		paymentRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(paymentRepositoryDefinition, m.b.b.e.c_2(false, false))
		val campaignRepositoryDefinition = m.b.b.e.a<CampaignRepository>(null, CampaignRepository::class)
		campaignRepositoryDefinition.h(CampaignRepositoryProvider.instance)
		campaignRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(campaignRepositoryDefinition, m.b.b.e.c_2(false, false))
		val accountRepository2Definition = m.b.b.e.a<AccountRepository2>(null, AccountRepository2::class)
		accountRepository2Definition.h(AccountRepository2Provider.instance)
		accountRepository2Definition.i(m.b.b.e.b.Single)
		module.a(accountRepository2Definition, m.b.b.e.c_2(false, false))
		val organizationRepositoryDefinition = m.b.b.e.a<OrganizationRepository>(null, OrganizationRepository::class)
		organizationRepositoryDefinition.h(OrganizationRepositoryProvider.instance)
		organizationRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(organizationRepositoryDefinition, m.b.b.e.c_2(false, false))
		val paymentRepository2Definition = m.b.b.e.a<PaymentRepository2>(null, PaymentRepository2::class)
		paymentRepository2Definition.h(PaymentRepository2Provider.instance)
		paymentRepository2Definition.i(m.b.b.e.b.Single)
		module.a(paymentRepository2Definition, m.b.b.e.c_2(false, false))
		val organizationRepository2Definition = m.b.b.e.a<OrganizationRepository2>(null, OrganizationRepository2::class)
		organizationRepository2Definition.h(OrganizationRepository2Provider.instance)
		organizationRepository2Definition.i(m.b.b.e.b.Single)
		module.a(organizationRepository2Definition, m.b.b.e.c_2(false, false))
		val machineRepositoryDefinition = m.b.b.e.a<MachineRepository>(null, MachineRepository::class)
		machineRepositoryDefinition.h(MachineRepositoryProvider.instance)
		machineRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(machineRepositoryDefinition, m.b.b.e.c_2(false, false))
		// Because PhoneRepository is registered as Single like the others, its result fields are
		// shared by every caller that receives it. A lookup, a number submission or a code check
		// therefore replaces the previous result of the same kind for all of them.
		val phoneRepositoryDefinition = m.b.b.e.a<PhoneRepository>(null, PhoneRepository::class)
		phoneRepositoryDefinition.h(PhoneRepositoryProvider.instance)
		phoneRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(phoneRepositoryDefinition, m.b.b.e.c_2(false, false))
		val locationRepositoryDefinition = m.b.b.e.a<LocationRepository>(null, LocationRepository::class)
		locationRepositoryDefinition.h(LocationRepositoryProvider.instance)
		locationRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(locationRepositoryDefinition, m.b.b.e.c_2(false, false))
		val roomRepositoryDefinition = m.b.b.e.a<RoomRepository>(null, RoomRepository::class)
		roomRepositoryDefinition.h(RoomRepositoryProvider.instance)
		roomRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(roomRepositoryDefinition, m.b.b.e.c_2(false, false))
		val userRepositoryDefinition = m.b.b.e.a<UserRepository>(null, UserRepository::class)
		userRepositoryDefinition.h(UserRepositoryProvider.instance)
		userRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(userRepositoryDefinition, m.b.b.e.c_2(false, false))
		val accountRepositoryDefinition = m.b.b.e.a<AccountRepository>(null, AccountRepository::class)
		accountRepositoryDefinition.h(AccountRepositoryProvider.instance)
		accountRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(accountRepositoryDefinition, m.b.b.e.c_2(false, false))
		val vtmSessionRepositoryDefinition = m.b.b.e.a<VtmSessionRepository>(null, VtmSessionRepository::class)
		vtmSessionRepositoryDefinition.h(VtmSessionRepositoryProvider.instance)
		vtmSessionRepositoryDefinition.i(m.b.b.e.b.Single)
		module.a(vtmSessionRepositoryDefinition, m.b.b.e.c_2(false, false))
	}
}
