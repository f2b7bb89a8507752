package es.telsania.rbxicon.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable holder for operation and PIN data. Only partialClearPins starts as a list.
 * pinLength, pinDataLength and pinPositions start null, numOfPins starts 0, and canConfirm and
 * validationOk start false.
 */
public class OperativeEntity implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * String clearPin
	 */
	private String clearPin;

	/**
	 * List<String> PartialClearPins
	 */
	private List<String> partialClearPins = new ArrayList<String>();

	/**
	 * String encryptedPin
	 */
	private String encryptedPin;
	
	/**
	 * String commandName
	 */
	private String commandName;
	
	/**
	 * String seed
	 */
	private String seed;

	/**
	 * String iterations
	 */
	private String iterations;
	
	/**
	 * String coordinateNumber
	 */
	private String coordinateNumber;
	
	/**
	 * String coordinateCard
	 */
	private String coordinateCard;
	
	/**
	 * Boolean validationOk
	 */
	private boolean validationOk;
	
	/**
	 * String type
	 */
	private String type;
	
	/**
	 * Boolean canConfirm
	 */
	private boolean canConfirm = false;
	
	/**
	 * mobile number
	 */
	private String mobileNumber;

	/**
	 * number of pins in use
	 */
	private int numOfPins;

	/**
	 * pins length
	 */
	private ArrayList<Integer> pinLength;

	/**
	 * pins data length
	 */
	private ArrayList<Integer> pinDataLength;

	/**
	 * pins positions
	 */
	private ArrayList<ArrayList<Integer>> pinPositions;

	/**
	 * @return the clearPin
	 */
	public String getClearPin() {
		return clearPin;
	}

	/**
	 * @param clearPin the clearPin to set
	 */
	public void setClearPin(final String clearPin) {
		this.clearPin = clearPin;
	}

	/**
	 * @return the encryptedPin
	 */
	public String getEncryptedPin() {
		return encryptedPin;
	}

	/**
	 * @param encryptedPin the encryptedPin to set
	 */
	public void setEncryptedPin(final String encryptedPin) {
		this.encryptedPin = encryptedPin;
	}

	/**
	 * @return the commandName
	 */
	public String getCommandName() {
		return commandName;
	}

	/**
	 * @param commandName the commandName to set
	 */
	public void setCommandName(final String commandName) {
		this.commandName = commandName;
	}

	/**
	 * @return the seed
	 */
	public String getSeed() {
		return seed;
	}

	/**
	 * @param seed the seed to set
	 */
	public void setSeed(final String seed) {
		this.seed = seed;
	}

	/**
	 * @return the iterations
	 */
	public String getIterations() {
		return iterations;
	}

	/**
	 * @param iterations the iterations to set
	 */
	public void setIterations(final String iterations) {
		this.iterations = iterations;
	}

	/**
	 * @return the coordinateNumber
	 */
	public String getCoordinateNumber() {
		return coordinateNumber;
	}

	/**
	 * @param coordinateNumber the coordinateNumber to set
	 */
	public void setCoordinateNumber(final String coordinateNumber) {
		this.coordinateNumber = coordinateNumber;
	}

	/**
	 * @return the coordinateCard
	 */
	public String getCoordinateCard() {
		return coordinateCard;
	}

	/**
	 * @param coordinateCard the coordinateCard to set
	 */
	public void setCoordinateCard(final String coordinateCard) {
		this.coordinateCard = coordinateCard;
	}
	
	/**
	 * @return the validationOk
	 */
	public boolean getValidationOk() {
		return validationOk;
	}

	/**
	 * @param validationOk the validationOk to set
	 */
	public void setValidationOk( final boolean validationOk) {
		this.validationOk = validationOk;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType( final String type) {
		this.type = type;
	}

	/**
	 * @return the canConfirm
	 */
	public boolean getCanConfirm() {
		return canConfirm;
	}

	/**
	 * @param canConfirm the canConfirm to set
	 */
	public void setCanConfirm( final boolean canConfirm) {
		this.canConfirm = canConfirm;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(final String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public int getNumOfPins() {
		return numOfPins;
	}

	/**
	 * numOfPins is set on its own and is not checked against the sizes of pinLength, pinDataLength
	 * or pinPositions.
	 */
	public void setNumOfPins(final int numOfPins) {
		this.numOfPins = numOfPins;
	}

	public ArrayList<Integer> getPinLength() {
		return pinLength;
	}

	public void setPinLength(final ArrayList<Integer> pinLength) {
		this.pinLength = pinLength;
	}

	public ArrayList<ArrayList<Integer>> getPinPositions() {
		return pinPositions;
	}

	public void setPinPositions(final ArrayList<ArrayList<Integer>> pinPositions) {
		this.pinPositions = pinPositions;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this object.
	 */
	public List<String> getPartialClearPins() {
		return partialClearPins;
	}

	public void setPartialClearPins(final List<String> partialClearPins) {
		this.partialClearPins = partialClearPins;
	}

	/**
	 * This method clears the clear pin and the partial clear pins
	 */
	public void clearPins () {

		// The clear PIN becomes "" rather than null, so getClearPin returns an empty string after
		// clearing.
		this.clearPin = "";
		if ( partialClearPins != null ) {
			// Emptying the list before dropping it also empties it for any other holder of the
			// same list, whether obtained from getPartialClearPins or passed to
			// setPartialClearPins.
			partialClearPins.clear();
			// After this, getPartialClearPins returns null, so any read after clearPins must allow
			// for null. A second call only resets clearPin again.
			partialClearPins = null;
		}
	}

	/**
	 * @return the pinDataLength
	 */
	public ArrayList<Integer> getPinDataLength() {
		return pinDataLength;
	}

	/**
	 * @param pinDataLength the pinDataLength to set
	 */
	public void setPinDataLength(final ArrayList<Integer> pinDataLength) {
		this.pinDataLength = pinDataLength;
	}
}
