/*
 * Collects carrier, phone, SIM, mobile-data and Wi-Fi details from TelephonyManager and
 * WifiManager when the activity is created, keeps each as a display string, and shows it in a
 * value view beside its label view from info_carrier_network. onActivityCreated gets both
 * managers, reads the simple values and gives most null ones a fallback text, then calls
 * readRadioStates to turn integer state codes into words, and only then looks up and fills the
 * views. Strings and views are static and shared by every instance; getSummary reads the label
 * views, so it needs onActivityCreated to have run first.
 */
package high.caliber.productions.my_device.info;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

public class NetworkInfoFragment extends Fragment {

	/**
	 * Display text for each value, set in onActivityCreated or readRadioStates.
	 */
	static String operatorName, lineNumber, voiceMailNumber, deviceId,
			phoneType, serviceMode, roaming, simSerial, dataState,
			wifiState, networkType, simState, baseband;
	/**
	 * Obtained from the activity in onActivityCreated; readRadioStates reads both, so they must be
	 * set before it runs.
	 */
	TelephonyManager telephonyManager;
	WifiManager wifiManager;

	/**
	 * Caption views whose text getSummary reads; onActivityCreated looks them up but never changes
	 * their text.
	 */
	static TextView carrierLabel1, phoneNumberLabel1, 
		voiceMailLabel1, imeiLabel1, serviceModeLabel1, 
		simStateLabel1, simSerialLabel1, 
		phoneTypeLabel, networkTypeLabel, networkStateLabel, 
		wifiStateLabel, roamingLabel, basebandLabel;
	
	/**
	 * Value views, each given its string as soon as onActivityCreated finds it.
	 */
	static TextView carrierValue2, phoneNumberValue2,
			voiceMailValue2, imeiValue2, serviceModeValue2,
			simStateValue2, simSerialValue2, phoneTypeValue, 
			networkTypeValue, networkStateValue, wifiStateValue, 
			roamingValue, basebandValue;

	
    /**
     * Each switch maps one integer code to text, with a default for codes that have no case, so
     * every string it sets is non-null afterwards.
     */
    private void readRadioStates() {
    	//Radio Type
    	switch (telephonyManager.getPhoneType()){
		case TelephonyManager.PHONE_TYPE_NONE:
			phoneType = "None";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			phoneType = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			phoneType = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			phoneType = "SIP";
			break;
		default:
			phoneType = "Unknown";
		}
    	
    	//Type of Network
    	switch (telephonyManager.getNetworkType()){
		// Network types added after HSPAP have no case and are shown as "Unknown".
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			networkType = "Unknown";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkType = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkType = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkType = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkType = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkType = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			networkType = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkType = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkType = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			networkType = "EVDO_B";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			networkType = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			networkType = "EHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			networkType = "HSPAP";
			break;
		default:
			networkType = "Unknown";
		}
    	
    	//Mobile Data State
		switch (telephonyManager.getDataState()){
		case TelephonyManager.DATA_DISCONNECTED:
			dataState = "Data Disonnected";
			break;
		case TelephonyManager.DATA_CONNECTING:
			dataState = "Data Connecting";
			break;
		case TelephonyManager.DATA_CONNECTED:
			dataState = "Data Connected";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			dataState = "Data Suspended";
			break;
		default:
			dataState = "Unknown";
		}
		
		//WiFi State
		switch (wifiManager.getWifiState()){
		case WifiManager.WIFI_STATE_DISABLING:
			wifiState = "Disabling";
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			wifiState = "Disabled";
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			wifiState = "Enabling";
			break;
		case WifiManager.WIFI_STATE_ENABLED:
			wifiState = "Enabled";
			break;
		case WifiManager.WIFI_STATE_UNKNOWN:
			wifiState = "Unknown";
			break;
		default:
			wifiState = "Unknown";
		}
		
		//SIM State
		switch (telephonyManager.getSimState()){
		// SIM states added after READY have no case and are shown as "Unknown".
		case TelephonyManager.SIM_STATE_UNKNOWN:
			simState = "Unknown";
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			simState = "SIM Not Present";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			simState = "Network Locked (PIN Required)";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			simState = "Network Locked (PUK Required)";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			simState = "Network Locked";
			break;
		case TelephonyManager.SIM_STATE_READY:
			simState = "SIM Ready";
			break;
		default:
			simState = "Unknown";
		}
    }
	
	/**
	 * Builds one "label value" line per pair, in an order that differs from the field
	 * declarations; the arrays must stay aligned by index, so index 6 pairs imeiLabel1 with
	 * deviceId. A null baseband appears as "null", as string concatenation renders any null value.
	 */
	public String getSummary(){
		String textSummary = "";
		TextView[] labelsList = {carrierLabel1, phoneNumberLabel1, 
				voiceMailLabel1, serviceModeLabel1, simStateLabel1, 
				simSerialLabel1, imeiLabel1, phoneTypeLabel, networkTypeLabel, 
				networkStateLabel, wifiStateLabel, roamingLabel, basebandLabel};
		String[] valuesList = {operatorName, lineNumber, voiceMailNumber, 
				serviceMode, simState, simSerial, deviceId, phoneType, 
				networkType, dataState, wifiState, roaming, baseband};

		for (int i = 0; i < labelsList.length; i++){
			textSummary = textSummary + labelsList[i].getText().toString()
					+ " " + valuesList[i] + "\n";
		}
		return textSummary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_carrier_network, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Both managers are fetched before any value is read; readRadioStates further down depends
		// on them.
		telephonyManager = (TelephonyManager) getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getActivity()
        		.getSystemService(Context.WIFI_SERVICE);
        
        operatorName = telephonyManager.getNetworkOperatorName();
        // Blank names also count as missing: "  " trims to "" and becomes "Unknown".
        if (operatorName == null || operatorName.trim().equals("")) {
            operatorName = "Unknown";
        }

        lineNumber = telephonyManager.getLine1Number();
        // Only null is replaced; an empty number is kept and shows as an empty value.
        if (lineNumber == null) {
            lineNumber = "N/A";
        }
        
        voiceMailNumber = telephonyManager.getVoiceMailNumber();
        if (voiceMailNumber == null) {
            voiceMailNumber = "N/A";
        }
        
		deviceId = telephonyManager.getDeviceId();
        if (deviceId == null) {
            deviceId = "N/A";
        }

		// getServiceState needs API 26 and returns null while the state is unknown; a default state
		// (automatic selection) stands in then.
		ServiceState serviceState = android.os.Build.VERSION.SDK_INT
				>= android.os.Build.VERSION_CODES.O
				? telephonyManager.getServiceState() : null;
		if (serviceState == null) {
			serviceState = new ServiceState();
		}
		// Stored as the text "true" or "false".
		roaming = String.valueOf(telephonyManager.isNetworkRoaming());

		// getIsManualSelection false gives "Automatic", true gives "Manual".
		if (!serviceState.getIsManualSelection()) {
			serviceMode = "Automatic";
		} else {
			serviceMode = "Manual";
		}
        
		simSerial = telephonyManager.getSimSerialNumber();
        if (simSerial == null) {
            simSerial = "N/A";
        }

		// Unlike the values above, this one gets no fallback; a null radio version is passed on
		// unchanged.
		baseband = android.os.Build.getRadioVersion();
		
        // Runs after both managers are set and before the views below, which show its results.
        readRadioStates();
        
        // Labels are only looked up, for getSummary; their text comes from the layout.
        carrierLabel1 = (TextView) getView()
				.findViewById(R.id.tvCarrier1);
        phoneNumberLabel1 = (TextView) getView()
				.findViewById(R.id.tvPhoneNumber1);
        voiceMailLabel1 = (TextView) getView()
				.findViewById(R.id.tvVoiceMailNumber1);
        serviceModeLabel1 = (TextView) getView()
				.findViewById(R.id.tvServiceMode1);
        imeiLabel1 = (TextView) getView()
				.findViewById(R.id.tvIMEI1);
        phoneTypeLabel = (TextView) getView()
				.findViewById(R.id.tvPhoneType1);
        networkTypeLabel = (TextView) getView()
				.findViewById(R.id.tvNetworkType1);
        networkStateLabel = (TextView) getView()
				.findViewById(R.id.tvNetworkState1);
        wifiStateLabel = (TextView) getView()
				.findViewById(R.id.tvWifiState1);
        roamingLabel = (TextView) getView()
				.findViewById(R.id.tvRoaming1);
        simStateLabel1 = (TextView) getView()
				.findViewById(R.id.tvSimState1);
        simSerialLabel1 = (TextView) getView()
				.findViewById(R.id.tvSimSerial1);
        basebandLabel = (TextView) getView()
				.findViewById(R.id.tvBaseBand1);

        // Each value view is found and filled at once, in an order unrelated to the summary order.
        carrierValue2 = (TextView) getView()
				.findViewById(R.id.tvCarrier2);
        carrierValue2.setText(operatorName);
        phoneNumberValue2 = (TextView) getView()
				.findViewById(R.id.tvPhoneNumber2);
        phoneNumberValue2.setText(lineNumber);
        voiceMailValue2 = (TextView) getView()
				.findViewById(R.id.tvVoiceMailNumber2);
        voiceMailValue2.setText(voiceMailNumber);
        serviceModeValue2 = (TextView) getView()
				.findViewById(R.id.tvServiceMode2);
        serviceModeValue2.setText(serviceMode);
        imeiValue2 = (TextView) getView()
				.findViewById(R.id.tvIMEI2);
        imeiValue2.setText(deviceId);
        phoneTypeValue = (TextView) getView()
				.findViewById(R.id.tvPhoneType2);
        phoneTypeValue.setText(phoneType);
        networkTypeValue = (TextView) getView()
				.findViewById(R.id.tvNetworkType2);
        networkTypeValue.setText(networkType);
        networkStateValue = (TextView) getView()
				.findViewById(R.id.tvNetworkState2);
        networkStateValue.setText(dataState);
        wifiStateValue = (TextView) getView()
				.findViewById(R.id.tvWifiState2);
        wifiStateValue.setText(wifiState);
        roamingValue = (TextView) getView()
				.findViewById(R.id.tvRoaming2);
        roamingValue.setText(roaming);
        simStateValue2 = (TextView) getView()
				.findViewById(R.id.tvSimState2);
        simStateValue2.setText(simState);
        simSerialValue2 = (TextView) getView()
				.findViewById(R.id.tvSimSerial2);
        simSerialValue2.setText(simSerial);
        basebandValue = (TextView) getView()
				.findViewById(R.id.tvBaseBand2);
        basebandValue.setText(baseband);
	}

}
