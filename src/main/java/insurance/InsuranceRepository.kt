package insurance

import app.insurance.api.InsuranceApi

/** The insurance screens' source: the backend's insurance API. */
class InsuranceRepository(val api: InsuranceApi)
