package network

// Retrofit services that KoinRetrofitModule registers on the "base" server. No file of the app
// calls an endpoint of them, so they declare none; each is created and handed out as registered.

interface VoucherApi

interface RoamingApi

interface PortInApi

interface PlanApi

interface OrderApi

interface NumberApi

interface LoyaltyBonusApi

interface FeedbackApi

interface EmptyStateListener
